package com.dravirio.android.model.category;

import com.google.gson.annotations.Expose;

/**
 * One category of the CategoryList reply for the category picker: the model.CategoryList keys
 * plus the dual category and the three tile images. selected and partialSelect are picker state.
 */
public class CategoryList extends com.dravirio.android.model.CategoryList {

    @Expose
    private String dual_cat_id;
    @Expose
    private String category_img_fresh;
    @Expose
    private String category_img_selected;
    @Expose
    private String category_img_dim;

    private boolean selected;
    private boolean partialSelect;

    public String getDualCatId() {
        return dual_cat_id;
    }

    public String getCategory_img_fresh() {
        return category_img_fresh;
    }

    public String getCategory_img_selected() {
        return category_img_selected;
    }

    public String getCategory_img_dim() {
        return category_img_dim;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPartialSelect() {
        return partialSelect;
    }

    public void setPartialSelect(boolean partialSelect) {
        this.partialSelect = partialSelect;
    }
}
