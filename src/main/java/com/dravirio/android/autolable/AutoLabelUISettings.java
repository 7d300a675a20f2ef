/*
 * Holds a fixed set of label options that AutoLabelUI.setSettings copies into its own fields. The
 * Builder collects values through chained calls, and build copies them into a new instance.
 * Changing the Builder afterwards leaves settings already built unchanged.
 */
package com.dravirio.android.autolable;

/**
 * Look of the labels in an AutoLabelUI, made with its Builder. Resource ids of 0 keep the
 * AutoLabelUI's current value.
 */
public class AutoLabelUISettings {

    private final int backgroundResource;
    private final int maxLabels;
    private final boolean showCross;
    private final boolean labelsClickables;
    private final int textColor;
    private final int textSize;
    private final int labelPadding;

    private AutoLabelUISettings(Builder builder) {
        backgroundResource = builder.backgroundResource;
        maxLabels = builder.maxLabels;
        showCross = builder.showCross;
        labelsClickables = builder.labelsClickables;
        textColor = builder.textColor;
        textSize = builder.textSize;
        labelPadding = builder.labelPadding;
    }

    /** Drawable resource of each label. */
    public int getBackgroundResource() {
        return backgroundResource;
    }

    /** Most labels shown; -1 for no limit. */
    public int getMaxLabels() {
        return maxLabels;
    }

    /**
     * When true, each new label gets a cross that removes it.
     */
    public boolean isShowCross() {
        return showCross;
    }

    /**
     * Passed to each new label's setClickable.
     */
    public boolean isLabelsClickables() {
        return labelsClickables;
    }

    /** Colour resource of the label text. */
    public int getTextColor() {
        return textColor;
    }

    /** Dimension resource of the label text size. */
    public int getTextSize() {
        return textSize;
    }

    /** Padding inside each label, in pixels. */
    public int getLabelPadding() {
        return labelPadding;
    }

    public static class Builder {
        private int backgroundResource;
        /**
         * Defaults are no label limit, no cross, not clickable, and 0 for the resources and
         * padding, so an untouched resource leaves AutoLabelUI's own value in place.
         */
        private int maxLabels = -1;
        private boolean showCross;
        private boolean labelsClickables;
        private int textColor;
        private int textSize;
        private int labelPadding;

        public Builder withBackgroundResource(int backgroundResource) {
            this.backgroundResource = backgroundResource;
            return this;
        }

        public Builder withMaxLabels(int maxLabels) {
            this.maxLabels = maxLabels;
            return this;
        }

        public Builder withShowCross(boolean showCross) {
            this.showCross = showCross;
            return this;
        }

        public Builder withLabelsClickables(boolean labelsClickables) {
            this.labelsClickables = labelsClickables;
            return this;
        }

        /**
         * Takes a colour resource id, not a colour value; AutoLabelUI resolves it with
         * ContextCompat.getColor.
         */
        public Builder withTextColor(int colorRes) {
            this.textColor = colorRes;
            return this;
        }

        /**
         * Takes a dimension resource id, which AutoLabelUI reads in pixels through getDimension.
         */
        public Builder withTextSize(int dimenRes) {
            this.textSize = dimenRes;
            return this;
        }

        /**
         * Unlike the resource ids, a padding of 0 is applied as is, and labels get no inner
         * padding.
         */
        public Builder withLabelPadding(int labelPadding) {
            this.labelPadding = labelPadding;
            return this;
        }

        public AutoLabelUISettings build() {
            return new AutoLabelUISettings(this);
        }
    }
}
