package com.dravirio.android.multiautocompleted;

/**
 * A city offered by the SearchAuto call and kept as a token of ContactsCompletionView: its name
 * and the server's id.
 */
public class TalentLocation {

    private final String name;
    private final String id;

    public TalentLocation(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    /**
     * The name, which the suggestion list and the completion text show.
     */
    @Override
    public String toString() {
        return name;
    }
}
