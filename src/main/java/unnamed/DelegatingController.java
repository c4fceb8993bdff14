/*
 * Controller whose enabled-change hook does nothing. Its constructor wraps the dispatcher in a
 * registry, registers itself there and keeps that registry.
 */
package unnamed;

public final class DelegatingController extends BaseController {
    public final ListenerRegistry delegate;

   @Override
   public final void onEnabledChanged(boolean enabled) {
   }

   public DelegatingController(BackPressedDispatcher dispatcher) {
      ListenerRegistry registry = new ListenerRegistry(new ContentCallback(dispatcher));
      registry.register(this);
      this.delegate = registry;
   }
}
