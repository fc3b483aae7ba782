package app.color;

import androidx.annotation.RestrictTo;

/**
 * Utility helper for color-related methods that are used in {@code color} package.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ColorMath {

  /**
   * Blends the lstar, astar and bstar coordinates rather than ARGB channels; amount 0 gives
   * color1, 1 gives color2, and values outside 0..1 extrapolate.
   */
  public static int interpolateColor(int color1, int color2, double amount) {
    // Convert colors to ColorCoordinates
    ColorCoordinates fromCoordinates = ColorCoordinates.fromArgb(color1);
    ColorCoordinates targetCoordinates = ColorCoordinates.fromArgb(color2);

    // Linear interpolation of the coordinates
    double lstar = fromCoordinates.lstar + amount * (targetCoordinates.lstar - fromCoordinates.lstar);
    double astar = fromCoordinates.astar + amount * (targetCoordinates.astar - fromCoordinates.astar);
    double bstar = fromCoordinates.bstar + amount * (targetCoordinates.bstar - fromCoordinates.bstar);
    ColorCoordinates interpolatedCoordinates = ColorCoordinates.fromLab(lstar, astar, bstar);

    // Convert back to int and return
    return interpolatedCoordinates.toArgb();
  }

  /** Rotates the hue of the first color toward the second one by at most 15 degrees. */
  public static int hueAdjustedTone(int length1, int length2) {
    Hct from = new Hct(length1);
    Hct to = new Hct(length2);
    // Half the hue difference, capped at 15: a difference of 40 rotates by 15, a difference of 20
    // rotates by 10.
    double diffHue = Math.min(0.5f * MathUtils.differenceDegrees(from.hue, to.hue), 15.0f);
    return Hct.create(
            MathUtils.sanitizeDegrees(from.hue +  MathUtils.rotationDirection(from.hue, to.hue) * diffHue),
            from.chroma,
            from.tone
    ).argb;
  }

  /** Takes the hue of the interpolated color, keeping the first color's chroma and tone. */
  public static int blendTone(int length1, int length2, double described) {
    // Interpolate the colors and take the hue of the result
    ColorCoordinates interpolated = ColorCoordinates.fromArgb(interpolateColor(length1, length2, described));
    ColorCoordinates originalCoordinates = ColorCoordinates.fromArgb(length1);

    // Tone comes from color1's L*, so only the hue follows the blend.
    return Hct.create(interpolated.hue, originalCoordinates.chroma, ColorUtils.lstarFromArgb(length1)).argb;
  }
}
