package com.ralvalio.laplapfu.gdx.online;

/**
 * This is one chat line: the sender's player id and the text to show over its seat.
 */
public class ChatOnline
{
    private String id;
    /**
     * Plain text. Nothing in this class limits its length or content.
     */
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
