package unnamed;

/**
 * Marks a view that hosts a collapsible action view in a menu item.
 */
public interface ActionHost {
}
