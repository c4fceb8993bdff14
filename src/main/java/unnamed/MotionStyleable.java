package unnamed;

import org.mibetix.nev.R;

public final class MotionStyleable {
    /**
     * aapt sorts a styleable by attribute id, so the indices NevUtils.readMotionAttributes uses
     * (0 easing, 9 reverse, 10 duration, 11 keepAlive) follow the order of attrs.xml.
     */
    public static final int[] ATTRIBUTES = R.styleable.Motion;
}
