package unnamed;

/**
 * The values NevUtils.readMotionAttributes copies out of a TypedArray before recycling it.
 */
public final class MotionAttributes {
    public int easing;
    public int duration;
    public boolean reverse;
    public boolean keepAlive;
}
