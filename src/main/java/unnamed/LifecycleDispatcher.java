package unnamed;

public final class LifecycleDispatcher {
   public LifecycleState minState;
   public StateObserver observer;

   public final void dispatchEvent(LifecycleHost owner, LifecycleEvent event) {
      LifecycleState newState = event.getTargetState();
      LifecycleState currentState = this.minState;
      // While the observer runs, the state is the lower of the current and the target one
      LifecycleState lowerState;
      if (newState.compareTo(currentState) < 0) {
         lowerState = newState;
      } else {
         lowerState = currentState;
      }

      // For example, moving from CREATED to STARTED reports CREATED while the observer runs and
      // STARTED afterwards.
      this.minState = lowerState;
      this.observer.onStateChanged(owner, event);
      this.minState = newState;
   }
}
