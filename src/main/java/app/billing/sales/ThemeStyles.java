package app.billing.sales;

public abstract class ThemeStyles {

    public static final a0.a_2 primaryStyle;

    public static final a0.a_2 secondaryStyle;

    public static final a0.a_2 tertiaryStyle;

    public static final a0.a_2 accentStyle;

    public static final a0.a_2 mutedStyle;

    static {
        primaryStyle = new a0.a_2(-1453550424, QuantityButtonContent.primaryContent, false);
        secondaryStyle = new a0.a_2(1376177489, QuantityButtonContent.secondaryContent, false);
        tertiaryStyle = new a0.a_2(-1474768384, DialogButtonContent.tertiaryContent, false);
        accentStyle = new a0.a_2(1538026626, DialogButtonContent.accentContent, false);
        mutedStyle = new a0.a_2(1379040071, QuantityButtonContent.mutedContent, false);
    }
}
