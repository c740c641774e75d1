package ru.belnolor.deli_location_provider_gms;

public final class R {
  public static final class attr {
  }

  public static final class color {
  }

  public static final class dimen {
  }

  public static final class drawable {
  }

  public static final class id {
  }

  public static final class integer {
  }

  public static final class layout {
  }

  public static final class string {
  }

  public static final class style {
  }

  public static final class styleable {
    public static int[] appAttrPair = {
      2130969951,
      2130970030
    };
    public static int[] colorStateItemAttrs = {
      16843173,
      16843551,
      16844359,
      2130968656,
      2130969561
    };
    public static int[] containerAttrs = {
      2130969560,
      2130970151
    };
    public static int[] containerLayoutParamsAttrs = {
      16842931,
      2130969574,
      2130969575,
      2130969576,
      2130969625,
      2130969638,
      2130969639
    };
    public static int[] consecutiveAppAttrs = {
      2130969440,
      2130969441,
      2130969442,
      2130969443,
      2130969444,
      2130969445,
      2130969446
    };
    public static int[] fontAttrs = {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130969438,
      2130969447,
      2130969448,
      2130969449,
      2130970384
    };
    public static int[] gradientAttrs = {
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051
    };
    public static int[] gradientItemAttrs = {
      16843173,
      16844052
    };
    public static int[] trailingPairAppAttrs = {
      2130968968,
      2130969503,
      2130969504
    };
    public static int[] spreadAppAttrs = {
      2130968763,
      2130969043,
      2130969978
    };
  }
}
