package app.color;

import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class TonalPalette {
  public Map<Integer, Integer> cache;
  public double hue;
  public double chroma;
  public Hct hctColor;

  /** Finds the tone near 50 whose chroma comes closest to the requested one. */
  public static Hct findColorForHueChroma(double hue, double chroma) {
    Hct midTone = Hct.create(hue, chroma, 50);
    double bestFit = Math.abs(midTone.chroma - chroma);
    for (double i = 1.0f; i < 50; i += 1.0f) {
      // Stops once the best candidate's chroma rounds to the request, e.g. 35.6 against 36.
      if (Math.round(chroma) == Math.round(midTone.chroma)) {
        break;
      }

      Hct hasMatch = Hct.create(hue, chroma, 50 + i);
      double highResult = Math.abs(hasMatch.chroma - chroma);
      if (highResult < bestFit) {
        bestFit = highResult;
        midTone = hasMatch;
      }
      Hct midResult = Hct.create(hue, chroma, 50 - i);
      double lowResult = Math.abs(midResult.chroma - chroma);
      if (lowResult < bestFit) {
        bestFit = lowResult;
        midTone = midResult;
      }
    }
    return midTone;
  }

  /**
   * @param argb ARGB representation of a color.
   */
  public static TonalPalette fromArgb(int argb) {
    return fromHct(new Hct(argb));
  }

  public static TonalPalette fromHct(Hct hct) {
    return new TonalPalette(hct.hue, hct.chroma, hct);
  }

  /**
   * @param tone HCT tone, measured from 0 to 100.
   * @return ARGB representation of a color
   */
  public int getArgbForTone(int tone) {
    // One entry per int tone, never evicted.
    Integer argb = cache.get(tone);
    if (argb == null) {
      argb = Hct.create(this.hue, this.chroma, tone).argb;
      cache.put(tone, argb);
    }
    return argb;
  }

  /**
   * Hue and chroma are stored apart from hct, so from fromHueChroma the tones use the requested
   * chroma even when hct's chroma differs.
   */
  public TonalPalette(double hue, double chroma, Hct hct) {
    this.cache = new HashMap<>();
    this.hue = hue;
    this.chroma = chroma;
    this.hctColor = hct;
  }

  public static TonalPalette fromHueChroma(double hue, double chroma) {
    return new TonalPalette(hue, chroma, findColorForHueChroma(hue, chroma));
  }

  /** Hue value */
  public double getHue() {
    return this.hue;
  }

  public double getChroma() {
    return this.chroma;
  }

  public Hct getHct() {
    return this.hctColor;
  }

  /**
   * @param tone HCT tone, measured from 0 to 100.
   * @return ARGB representation of a color
   */
  public Hct getHctForTone(double tone) {
    // Not cached, unlike getArgbForTone, and it accepts fractional tones.
    return Hct.create(this.hue, this.chroma, tone);
  }
}
