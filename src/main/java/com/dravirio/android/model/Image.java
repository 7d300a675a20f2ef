/*
 * Holds one image as portfolio id, location, name and url strings, with no JSON annotations. The
 * accessors for portfolio_id use the camel-case names getPortfolioId and setPortfolioId.
 */
package com.dravirio.android.model;

public class Image {
    private String portfolio_id;
    private String location;
    private String name;
    private String url;

    public String getPortfolioId() {
        return portfolio_id;
    }

    public void setPortfolioId(String portfoli_id) {
        this.portfolio_id = portfoli_id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
