// Stand-in for the MIUI animation library (miuix.animation, not served): an animation's settings,
// which the callers hand over empty.
package miuix.animation.base;

public class AnimConfig {
}
