/*
 * Resolves a color against a DynamicScheme from per-scheme functions: hue, chroma, base tone,
 * optional opacity, optional background, low and high tone candidates and an optional ToneDelta
 * spec. getArgb goes through getPalette, which caches an Hct built from the hue and chroma
 * functions and getTone. getTone moves the base tone toward the low or high candidate by the
 * scheme's contrast level, then hands it to solveTone with ratio bounds taken from the background.
 * The candidates come from solveToneLow and solveToneHigh, which also run solveTone, using
 * adjustTone to pick a lighter or darker tone for a target ratio and applyToneDelta to keep
 * distance from a paired role.
 */
package app.color;

import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.function.BiFunction;
import java.util.function.Function;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DynamicColor {

  /**
   * Per-scheme cache of getPalette results; getPalette clears it once it holds five entries and
   * only then adds, so it never holds more than five.
   */
  public final HashMap<DynamicScheme, Hct> toneCache = new HashMap<>();
  // Supplies the hue.
  public final Function<DynamicScheme, Double> toneFunction;
  /**
   * Chroma passed with the hue to Hct.create in getPalette.
   */
  public final Function<DynamicScheme, Double> chromaFunction;
  /**
   * Starting tone before contrast handling; the background's base tone also sets the tentative
   * ratio in getTone and solveTone.
   */
  public final Function<DynamicScheme, Double> baseToneFunction;
  // Supplies the opacity; null means fully opaque.
  public final Function<DynamicScheme, Double> toneMinFunction;
  /**
   * Color to contrast against; a null function or a null result makes solveTone return the base
   * tone untouched.
   */
  public final Function<DynamicScheme, DynamicColor> backgroundFunction;
  /**
   * Tone that getTone moves toward when the scheme's contrast level is negative.
   */
  public final Function<DynamicScheme, Double> toneLowFunction;
  /**
   * Tone that getTone moves toward when the scheme's contrast level is positive.
   */
  public final Function<DynamicScheme, Double> toneHighFunction;
  /**
   * Optional ToneDelta, applied last by applyToneDelta to keep a minimum tone distance from
   * another color.
   */
  public final Function<DynamicScheme, ToneDelta> specFunction;

  /**
   * The tone is always the argb's own HCT tone whatever the scheme; with no background or spec,
   * both tone candidates equal that tone.
   */
  public static DynamicColor fromArgb(int argb) {
    Hct hct = new Hct(argb);
    TonalPalette tonalPalette = TonalPalette.fromArgb(argb);
    return createDynamic(new TonalPaletteFunction(tonalPalette), scheme -> hctTone(hct, scheme), null, null);
  }

  /**
   * The caller supplies the tone; with no background or spec, the low and high candidates just
   * return that tone.
   */
  public static DynamicColor fromArgbWithTone(int argb, Function<DynamicScheme, Double> tone) {
    return createDynamic(new ConnectionHolder(argb), tone, null, null);
  }

  /**
   * Like fromArgbWithTone but with a background, so the candidates are solved for contrast against
   * it.
   */
  public static DynamicColor fromArgbWithToneAndBackground(int argb, Function<DynamicScheme, Double> tone, Function<DynamicScheme, DynamicColor> background) {
    return createDynamic(new ArgbPaletteFunction(argb), tone, background, null);
  }

  /**
   * Ignores the scheme; the tone stays fixed at the Hct's.
   */
  public static Double hctTone(Hct hctColor, DynamicScheme scheme) {
    return hctColor.tone;
  }

  /**
   * Resolves the palette for the scheme on each call, then reads its hue; paletteChroma does the
   * same for chroma.
   */
  public static Double paletteHue(Function<DynamicScheme, TonalPalette> palette, DynamicScheme scheme) {
    return palette.apply(scheme).hue;
  }

  public static Double paletteChroma(Function<DynamicScheme, TonalPalette> palette, DynamicScheme scheme) {
    return palette.apply(scheme).chroma;
  }

  /**
   * Colors with no opacity function return getPalette's argb as is. Otherwise opacity is scaled to
   * 0..255, rounded and clamped, then replaces the top byte: 0.5 gives round(127.5) = 128, so
   * alpha 0x80 over the same RGB bits.
   */
  public int getArgb(DynamicScheme scheme) {
    int argb = getPalette(scheme).argb;
    if (this.toneMinFunction == null) {
      return argb;
    }
    int alpha = MathUtils.clampInt(0, 255, (int) Math.round(this.toneMinFunction.apply(scheme).doubleValue() * 255.0D));
    return (alpha << 24) | (argb & 0x00FFFFFF);
  }

  /**
   * Parameters land in differently named fields: hue goes to toneFunction, tone to
   * baseToneFunction, and toneMinContrast, which getArgb reads as opacity, goes to
   * toneMinFunction.
   */
  public DynamicColor(Function<DynamicScheme, Double> hue, Function<DynamicScheme, Double> chroma, Function<DynamicScheme, Double> tone, Function<DynamicScheme, Double> toneMinContrast, Function<DynamicScheme, DynamicColor> background, Function<DynamicScheme, Double> toneLow, Function<DynamicScheme, Double> toneHigh, Function<DynamicScheme, ToneDelta> spec) {
    this.toneFunction = hue;
    this.chromaFunction = chroma;
    this.baseToneFunction = tone;
    this.toneMinFunction = toneMinContrast;
    this.backgroundFunction = background;
    this.toneLowFunction = toneLow;
    this.toneHighFunction = toneHigh;
    this.specFunction = spec;
  }

  /**
   * Forwards to paletteChroma; the other Of-suffixed helpers below likewise forward to their
   * counterparts.
   */
  public static Double paletteChromaOf(Function<DynamicScheme, TonalPalette> palette, DynamicScheme scheme) {
    return paletteChroma(palette, scheme);
  }

  /**
   * Ignores the scheme and returns its argument, as fixedDynamic, fixedPaletteCopy and
   * fixedDynamicCopy also do.
   */
  public static TonalPalette fixedPalette(TonalPalette palette, DynamicScheme scheme) {
    return palette;
  }

  public static DynamicColor fixedDynamic(DynamicColor dynamicColor, DynamicScheme scheme) {
    return dynamicColor;
  }

  public static Double fixedHctTone(Hct hct, DynamicScheme scheme) {
    return hctTone(hct, scheme);
  }

  public static Double toneLowOf(DynamicScheme scheme, DynamicColor dynamicColor) {
    return toneLowValue(scheme, dynamicColor);
  }

  /**
   * Returns the first argument and drops the rest, as the other firstArg and firstOfThree helpers
   * do.
   */
  public static Double firstArgA(double d, Double toneDelta) {
    return d;
  }

  public static Double lightnessOf(Function<DynamicScheme, Double> tone, DynamicScheme scheme, Function<DynamicScheme, DynamicColor> background, Double d, Double double_) {
    return lightnessAdjustment(tone, scheme, background, d, double_);
  }

  public static Double toneOf(DynamicScheme scheme, DynamicColor dynamicColor) {
    return toneOfDynamic(scheme, dynamicColor);
  }

  public static Double identityTone(Double double_) {
    return double_;
  }

  public static Double lowerToneCandidateOf(Function<DynamicScheme, Double> tone, Function<DynamicScheme, DynamicColor> background, Function<DynamicScheme, ToneDelta> delta, DynamicScheme scheme) {
    return lowerToneCandidate(tone, background, delta, scheme);
  }

  public static Double firstOfThreeA(double a, Double b, Double c) {
    return a;
  }

  /**
   * Builds a fresh palette from argb on every call, ignoring the scheme; the other argb-to-palette
   * helpers here do the same.
   */
  public static TonalPalette basePaletteFromArgb(int argb, DynamicScheme scheme) {
    return TonalPalette.fromArgb(argb);
  }

  public static Double toneHighOf(DynamicScheme scheme, DynamicColor dynamicColor) {
    return toneHighOfDynamic(scheme, dynamicColor);
  }

  public static TonalPalette chromaPaletteFromArgb(int argb, DynamicScheme scheme) {
    return TonalPalette.fromArgb(argb);
  }

  public static TonalPalette neutralPaletteFromArgb(int argb, DynamicScheme scheme) {
    return TonalPalette.fromArgb(argb);
  }

  public static Double firstArgB(double d, Double toneDelta) {
    return d;
  }

  public static Double paletteHueOf(Function<DynamicScheme, TonalPalette> palette, DynamicScheme scheme) {
    return paletteHue(palette, scheme);
  }

  public static Double chromaAdjustmentOf(Function<DynamicScheme, DynamicColor> background, DynamicScheme scheme, Double d, Double double_) {
    return chromaAdjustment(background, scheme, d, double_);
  }

  public static Double higherToneCandidateOf(Function<DynamicScheme, Double> tone, Function<DynamicScheme, DynamicColor> background, Function<DynamicScheme, ToneDelta> delta, DynamicScheme scheme) {
    return higherToneCandidate(tone, background, delta, scheme);
  }

  /**
   * Without a background the base tone is returned as is. Otherwise ratio is the contrast between
   * the two base tones, bgTone is the background's tone read through tonePrecise, and
   * toneCalculation turns them into a desired tone. That tone's contrast with bgTone is clamped to
   * the bounds from min and max, which are 1 and 21 when a function is absent or yields null. A
   * changed ratio makes adjustTone pick a new tone: max returning 4.5 with a desired tone at ratio
   * 7 gives adjustTone(bgTone, 4.5). Any spec is applied last.
   */
  public static double solveTone(DynamicScheme scheme, Function<DynamicScheme, Double> toneFunction, Function<DynamicColor, Double> tonePrecise, BiFunction<Double, Double, Double> toneCalculation, Function<DynamicScheme, DynamicColor> background, Function<DynamicScheme, ToneDelta> specFunction, Function<Double, Double> min, Function<Double, Double> max) {
    double baseTone = toneFunction.apply(scheme).doubleValue();
    DynamicColor bg = background == null ? null : background.apply(scheme);
    if (bg == null) {
      return baseTone;
    }
    // The ratio compares base tones, while bgTone may be the background's low, high or fully
    // solved tone.
    double ratio = Blend.contrastRatio(baseTone, bg.baseToneFunction.apply(scheme).doubleValue());
    double bgTone = tonePrecise.apply(bg).doubleValue();
    double desiredTone = toneCalculation.apply(Double.valueOf(ratio), Double.valueOf(bgTone)).doubleValue();
    double actualRatio = Blend.contrastRatio(bgTone, desiredTone);
    // min and max are each applied twice, so they must give the same answer for the same ratio.
    double minRatio = (min == null || min.apply(Double.valueOf(ratio)) == null) ? 1 : min.apply(
            Double.valueOf(ratio)).doubleValue();
    double maxRatio = (max == null || max.apply(Double.valueOf(ratio)) == null) ? 21 : max.apply(
            Double.valueOf(ratio)
    ).doubleValue();
    double clampedRatio = MathUtils.clampDouble(minRatio, maxRatio, actualRatio);
    if (clampedRatio != actualRatio) {
      desiredTone = adjustTone(bgTone, clampedRatio);
    }

    // clampTone applies only when the background has no background of its own.
    double clampedTone = (bg.backgroundFunction == null || bg.backgroundFunction.apply(
            scheme
    ) == null) ? clampTone(desiredTone) : desiredTone;
    return applyToneDelta(clampedTone, baseTone, scheme, specFunction, tonePrecise);
  }

  /**
   * Takes the lighter and darker candidates from Blend for the target ratio and measures the ratio
   * each really reaches. lightDarkMatch holds when both fall short and lie within 0.1 of each
   * other.
   */
  public static double adjustTone(double tone, double ratio) {
    double lighter = Blend.lighter(tone, ratio);
    double darker = Blend.darker(tone, ratio);
    double actualLighter = Blend.contrastRatio(lighter, tone);
    double actualDarker = Blend.contrastRatio(darker, tone);
    boolean lightDarkMatch = Math.abs(actualLighter - actualDarker) < 0.1D && actualLighter < ratio && actualDarker < ratio;

    // For rounded tones below 60 the lighter side wins if it meets the ratio, contrasts at least
    // as much as the darker one, or both tie short of it; tone 30 with both sides meeting the
    // ratio goes lighter. For rounded tones of 60 or more it goes lighter only when the darker
    // side misses the ratio and contrasts strictly less.
    boolean shouldLighten = isHighTone(tone)
                            ? actualLighter >= ratio || actualLighter >= actualDarker || lightDarkMatch
                            : !(actualDarker >= ratio || actualDarker >= actualLighter);
    return shouldLighten ? lighter : darker;
  }

  /**
   * Rounded tones from 50 to 59 become 49; others pass through. 55.2 gives 49, 59.6 rounds to 60
   * and stays, and 49.4 rounds to 49 and stays.
   */
  public static double clampTone(double tone) {
    return (isHighTone(tone) && !isLowTone(tone)) ? 49.0D : tone;
  }

  /**
   * Without a spec, or when the tone already lies at least delta away from the role's tone (read
   * through the same tone function), the desired tone is returned.
   */
  public static double applyToneDelta(double desiredTone, double toneBase, DynamicScheme scheme, Function<DynamicScheme, ToneDelta> spec, Function<DynamicColor, Double> tone) {
    ToneDelta toneDelta = spec == null ? null : spec.apply(scheme);
    if (toneDelta == null) {
      return desiredTone;
    }

    double requiredDelta = toneDelta.delta;
    double contrastingTone = tone.apply(toneDelta.role).doubleValue();
    double actualDelta = Math.abs(desiredTone - contrastingTone);

    if (actualDelta >= requiredDelta) {
      return desiredTone;
    }

    // DARKER puts the tone delta above the role's tone and LIGHTER puts it delta below, both
    // clamped to 0..100.
    switch (toneDelta.polarity) {
      case DARKER:
        return MathUtils.clampDouble(0.0D, 100.0D, contrastingTone + requiredDelta);
      case LIGHTER:
        return MathUtils.clampDouble(0.0D, 100.0D, contrastingTone - requiredDelta);
      // Moves by the shortfall, comparing this color's base tone with the role's base tone. If
      // this one is higher it adds unless that passes 100; otherwise it subtracts unless
      // desiredTone is below the shortfall. Example: desired 40, role 45 and delta 10 leave a
      // shortfall of 5; with a base tone no higher than the role's, it returns 35.
      case NO_PREFERENCE: {
        double introspectTone = toneDelta.role.baseToneFunction.apply(scheme).doubleValue();
        boolean preferLighter = (toneBase > introspectTone) ? (desiredTone + (requiredDelta
                                                                              - actualDelta) <= 100.0D) : (
                                                                       desiredTone < (requiredDelta - actualDelta));
        boolean preferAdding = preferLighter;
        return preferAdding ? desiredTone + (requiredDelta - actualDelta)
                            : desiredTone - (requiredDelta - actualDelta);
      }
      default:
        return desiredTone;
    }
  }

  public static DynamicColor fromArgbWithSpec(int argb, Function<DynamicScheme, Double> tone, Function<DynamicScheme, DynamicColor> background, Function<DynamicScheme, ToneDelta> spec) {
    return createDynamic(new ConstantPaletteFunction(argb), tone, background, spec);
  }

  /**
   * No background or spec, so both candidates equal the given tone.
   */
  public static DynamicColor fromPalette(Function<DynamicScheme, TonalPalette> palette, Function<DynamicScheme, Double> tone) {
    return createDynamic(palette, tone, null, null);
  }

  public static DynamicColor fromPaletteWithBackground(Function<DynamicScheme, TonalPalette> palette, Function<DynamicScheme, Double> tone, Function<DynamicScheme, DynamicColor> background) {
    return createDynamic(palette, tone, background, null);
  }

  /**
   * Every factory ends here. Opacity is always null, hue and chroma re-read the palette function
   * on each call, and the low and high candidates are lambdas that solve against background and
   * spec only when applied.
   */
  public static DynamicColor createDynamic(Function<DynamicScheme, TonalPalette> palette, Function<DynamicScheme, Double> tone, Function<DynamicScheme, DynamicColor> background, Function<DynamicScheme, ToneDelta> spec) {
    return new DynamicColor(scheme -> paletteHue(palette, scheme), scheme -> paletteChroma(palette, scheme), tone, null,
            background, scheme -> lowerToneCandidate(tone, background, spec, scheme),
            scheme -> higherToneCandidate(tone, background, spec, scheme), spec);
  }

  public static TonalPalette fixedPaletteCopy(TonalPalette palette, DynamicScheme scheme) {
    return palette;
  }

  public static TonalPalette paletteFromArgb(int argb, DynamicScheme scheme) {
    return TonalPalette.fromArgb(argb);
  }

  public static TonalPalette toTonalPalette(int argb, DynamicScheme scheme) {
    return TonalPalette.fromArgb(argb);
  }

  public static TonalPalette tonalPaletteOf(int argb, DynamicScheme scheme) {
    return TonalPalette.fromArgb(argb);
  }

  /**
   * Forwards to solveToneLow with the arguments reordered; higherToneCandidate does the same for
   * solveToneHigh.
   */
  public static Double lowerToneCandidate(Function<DynamicScheme, Double> toneFunction, Function<DynamicScheme, DynamicColor> background, Function<DynamicScheme, ToneDelta> specFunction, DynamicScheme scheme2) {
    return solveToneLow(toneFunction, background, scheme2, specFunction);
  }

  public static Double higherToneCandidate(Function<DynamicScheme, Double> toneFunction, Function<DynamicScheme, DynamicColor> background, Function<DynamicScheme, ToneDelta> specFunction, DynamicScheme scheme2) {
    return solveToneHigh(toneFunction, background, scheme2, specFunction);
  }

  public static Double firstOfThreeB(double a, Double b, Double c) {
    return a;
  }

  public static DynamicColor fixedDynamicCopy(DynamicColor dynamicColor, DynamicScheme scheme) {
    return dynamicColor;
  }

  public static Double firstArgC(double d, Double toneDelta) {
    return d;
  }

  public static Double firstArgD(double d, Double toneDelta) {
    return d;
  }

  /**
   * Runs the full getTone, so resolving a background or spec role recurses through that color's
   * own candidates and background.
   */
  public static Double toneOfDynamic(DynamicScheme scheme, DynamicColor dynamicColor) {
    return dynamicColor.getTone(scheme);
  }

  /**
   * Reads the stored high candidate; toneLowValue does the same for the low one.
   */
  public static Double toneHighOfDynamic(DynamicScheme dynamicScheme, DynamicColor dynamicColor) {
    return dynamicColor.toneHighFunction.apply(dynamicScheme);
  }

  /** Tone toward a higher contrast against the background tone. */
  public static Double chromaAdjustment(Function<DynamicScheme, DynamicColor> background, DynamicScheme scheme, Double d, Double double_) {
    // True only when the background color exists and itself has a background; background is
    // applied up to three times to find out.
    boolean hasBg = (background != null) && (background.apply(scheme) != null) && (
            background
                    .apply(scheme)).backgroundFunction != null && (background
                    .apply(scheme)).backgroundFunction.apply(scheme) != null;

    // With a stacked background the target ratio is exactly 7. Otherwise it is 7, or d when d is
    // larger, so d = 9 targets 9 and d = 4 targets 7. double_ is the background tone.
    return hasBg ? adjustTone(double_.doubleValue(), 7.0D)
                 : adjustTone(double_.doubleValue(), Math.max(7.0D, d.doubleValue()));
  }

  public static Double toneLowValue(DynamicScheme scheme, DynamicColor dynamicColor) {
    return dynamicColor.toneLowFunction.apply(scheme);
  }

  /** Tone toward a lower contrast against the background tone; keeps the base tone below ratio 3. */
  public static Double lightnessAdjustment(Function<DynamicScheme, Double> tone, DynamicScheme scheme, Function<DynamicScheme, DynamicColor> background, Double ratio, Double backgroundTone) {
    // The color's own tone is kept when the ratio is below 3 and the background has no background
    // of its own.
    double answer = tone.apply(scheme);
    // A ratio of 7 or more targets 4.5 and a ratio from 3 up to 7 targets 3, so ratio 5 gives
    // adjustTone(backgroundTone, 3). Below 3 with a stacked background, the current ratio is kept
    // as the target.
    if (ratio >= 7.0D) {
      answer = adjustTone(backgroundTone, 4.5D);
    } else if (ratio >= 3.0D) {
      answer = adjustTone(backgroundTone, 3.0D);
    } else if ((background != null) && (background.apply(scheme) != null) && (
            background
                    .apply(scheme)).backgroundFunction != null && (background
                    .apply(scheme)).backgroundFunction.apply(scheme) != null) {
      answer = adjustTone(backgroundTone, ratio);
    }
    return answer;
  }

  public static Double identityToneB(Double tone) {
    return tone;
  }

  /**
   * Rounded tone of 49 or less: 49.4 counts, while 49.5 rounds to 50 and does not.
   */
  public static boolean isLowTone(double tone) {
    return ((long) Math.round(tone) <= 49);
  }

  /**
   * Reads the background's tone through its high candidate, so each layer's high tone is solved
   * against its own background first; only the default 1 to 21 bounds apply.
   */
  public static double solveToneHigh(Function<DynamicScheme, Double> toneFunction, Function<DynamicScheme, DynamicColor> background, DynamicScheme scheme, Function<DynamicScheme, ToneDelta> specFunction) {
    double answer = solveTone(scheme, toneFunction,
            dynamicColor -> toneHighOfDynamic(scheme, dynamicColor),
            (ratio, backgroundTone) -> chromaAdjustment(background, scheme, ratio, backgroundTone),
            background, specFunction, null, null);
    return answer;
  }

  /**
   * Mirrors solveToneHigh with the background's low candidate and lightnessAdjustment; a
   * MaxRatioFunction sets the upper bound while the lower one stays 1.
   */
  public static double solveToneLow(Function<DynamicScheme, Double> toneFunction, Function<DynamicScheme, DynamicColor> background, DynamicScheme scheme, Function<DynamicScheme, ToneDelta> specFunction) {
    double answer = solveTone(scheme, toneFunction,
            dynamicColor -> toneLowValue(scheme, dynamicColor),
            (ratio, backgroundTone) -> lightnessAdjustment(toneFunction, scheme, background, ratio, backgroundTone),
            background, specFunction, null, new MaxRatioFunction());
    return answer;
  }

  /**
   * Rounded tone below 60; together with isLowTone it marks the 50 to 59 band that clampTone moves
   * to 49.
   */
  public static boolean isHighTone(double tone) {
    return ((long) Math.round(tone) < 60);
  }

  /**
   * A cached answer is returned without re-running any function, so a scheme's result stays fixed
   * until the cache is cleared.
   */
  public Hct getPalette(DynamicScheme scheme) {
    Hct cachedAnswer = this.toneCache.get(scheme);
    if (cachedAnswer != null) {
      return cachedAnswer;
    }
    // Hue from toneFunction, chroma from chromaFunction, and the fully solved tone from getTone.
    Hct answer = Hct.create(this.toneFunction.apply(scheme).doubleValue(), this.chromaFunction
            .apply(scheme)
            .doubleValue(), getTone(scheme));

    if (this.toneCache.size() > 4) {
      this.toneCache.clear();
    }
    this.toneCache.put(scheme, answer);
    return answer;
  }

  /**
   * Works out the tone in three steps: contrast-level interpolation, ratio bounds against the
   * background, then solveTone with any spec.
   */
  public double getTone(DynamicScheme scheme) {
    double answer = this.baseToneFunction.apply(scheme).doubleValue();
    boolean decreasingContrast = scheme.contrastLevel < 0.0D;

    // A nonzero level moves the tone |level| of the way toward the low candidate when negative or
    // the high one when positive. Base 40, high 60 and level 0.5 give 40 + 20 × 0.5 = 50; level -1
    // lands exactly on the low candidate.
    if (scheme.contrastLevel != 0.0D) {
      double startTone = this.baseToneFunction.apply(scheme).doubleValue();
      double endTone = decreasingContrast ? this.toneLowFunction.apply(scheme)
                                              .doubleValue() : this.toneHighFunction.apply(scheme).doubleValue();
      double delta = (endTone - startTone) * Math.abs(scheme.contrastLevel);
      answer = startTone + delta;
    }

    DynamicColor background = (this.backgroundFunction == null) ? null : this.backgroundFunction.apply(scheme);
    double minRatio = 1.0D;
    boolean bgHasBg = (background != null) && (background.backgroundFunction != null) && (background.backgroundFunction
            .apply(scheme) != null);

    double maxRatio = 21.0D;
    // Bounds start at 1 and 21; with a background, tentativeRatio is the contrast between the two
    // base tones.
    if (background != null) {
      double tentativeRatio = Blend.contrastRatio(this.baseToneFunction.apply(scheme).doubleValue(), background.baseToneFunction
              .apply(scheme).doubleValue());
      // Lowering contrast caps the ratio at tentativeRatio. The floor is the contrast between both
      // low candidates when the background has its own background, otherwise 1.
      if (decreasingContrast) {
        double minContrast = Blend.contrastRatio(this.toneLowFunction
                .apply(scheme).doubleValue(), background.toneLowFunction.apply(scheme).doubleValue());

        double standardRatio = bgHasBg ? minContrast : 1.0D;
        minRatio = standardRatio;
        maxRatio = tentativeRatio;
      } else {
        // Raising contrast spans from the smaller to the larger of tentativeRatio and the contrast
        // between the two high candidates when the background is stacked, otherwise the full 1 to
        // 21.
        double minContrast = Blend.contrastRatio(this.toneHighFunction
                .apply(scheme).doubleValue(), background.toneHighFunction.apply(scheme).doubleValue());

        double standardRatio = bgHasBg ? Math.min(minContrast, tentativeRatio) : 1.0D;
        minRatio = standardRatio;
        standardRatio = bgHasBg ? Math.max(minContrast, tentativeRatio) : 21.0D;
        maxRatio = standardRatio;
      }
    }
    // Hands the interpolated tone, the background and the bounds to solveTone as function objects,
    // with getTone as the tone lookup, so a spec role is resolved through its own getTone.
    return solveTone(scheme, this.baseToneFunction, dynamicColor -> toneOfDynamic(scheme, dynamicColor),
            new ConstantToneCalculation(answer), new ConstantBackground(background), this.specFunction,
            new ConstantMinRatio(minRatio), new ConstantMaxRatio(maxRatio));
  }
}
