package unnamed;

import android.view.View;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * A settings row that toggles its switch, so the whole row is a tap target. Kind names the row:
 * 0 open app from clipboard, 1 open app from typed text, 2 vibration.
 */
public final class RowClickListener implements View.OnClickListener {
    public final MaterialSwitch switchView;
    public final int kind;

    public RowClickListener(MaterialSwitch switchView, int kind) {
        this.switchView = switchView;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switchView.toggle();
    }
}
