/*
 * Radio button for a reminder interval option, styled from the current theme's options widget
 * style. Each color is resolved once in the constructor, with a default-palette fallback, so later
 * theme changes do not reach a button that already exists.
 */
package app.reminders.ui;

import android.content.Context;
import android.widget.RadioGroup;

import theme.ThemeKt;

import app.io.AppContext;

import dimens.Dimensions;

import style.WidgetStyle;

import typography.TextStyle;
import text.TextStyleMapper;

import theme.ThemeRegistry;

import typography.Typography;

import typography.TypographyKt;

import widget.BaseRadioButton;

public final class ReminderIntervalRadioButton extends BaseRadioButton {
    /**
     * The border and fill colors are stored but not applied in the constructor; only the text
     * color is set here.
     */
    public final int buttonBorderColor;
    public final int buttonColor;

    public ReminderIntervalRadioButton(Context context) {
        super(context, null);
        WidgetStyle widgetStyle = ThemeRegistry.current.widgetStyle.options;
        TextStyleMapper textStyleMapper = Typography.mapper;
        this.buttonColor = ThemeKt.resolveColor(AppContext.getResolver(), widgetStyle.colors("radioButton"), WidgetStyle.Defaults.palette().primary.variant);
        this.buttonBorderColor = ThemeKt.resolveColor(AppContext.getResolver(), widgetStyle.colors("radioButtonBorder"), WidgetStyle.Defaults.palette().outline.base);
        setTextColor(ThemeKt.resolveColor(AppContext.getResolver(), widgetStyle.colors("text"), WidgetStyle.Defaults.palette().content.base));
        TypographyKt.setTextStyle(this, textStyleMapper.style("option", TextStyle.Size.bodyXL));
        // The RadioGroup layout params are built with a null attribute set.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(context, null);
        // Applies the same 12 dp padding, converted to pixels, on all four sides.
        int padding = Dimensions.dp(12);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(layoutParams);
    }
}
