package unnamed;

import org.mibetix.nev.R;

public abstract class StyleAttributes {
    /**
     * The alert dialog style's attributes, in the order DialogController reads them: layout,
     * buttonIconDimen, buttonPanelSideLayout, listItemLayout, listLayout, multiChoiceItemLayout,
     * showTitle, singleChoiceItemLayout.
     */
    public static final int[] attrs = R.styleable.AlertDialog;
}
