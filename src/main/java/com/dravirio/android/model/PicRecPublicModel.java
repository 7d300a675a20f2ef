/*
 * Pairs a full portfolio image with its thumbnail, both as plain Strings set by the constructor.
 */
package com.dravirio.android.model;

public class PicRecPublicModel {

    private String portfolio_image;
    private String portfolio_thumb_image;

    /**
     * The full image comes first and the thumbnail second; since both are Strings, swapping them
     * compiles but swaps what each getter returns.
     */
    public PicRecPublicModel(String portfolio_image, String portfolio_thumb_image) {
        this.portfolio_image = portfolio_image;
        this.portfolio_thumb_image = portfolio_thumb_image;
    }

    public String getPortfolio_image() {
        return portfolio_image;
    }

    public void setPortfolio_image(String portfolio_image) {
        this.portfolio_image = portfolio_image;
    }

    public String getPortfolio_thumb_image() {
        return portfolio_thumb_image;
    }

    public void setPortfolio_thumb_image(String portfolio_thumb_image) {
        this.portfolio_thumb_image = portfolio_thumb_image;
    }

}
