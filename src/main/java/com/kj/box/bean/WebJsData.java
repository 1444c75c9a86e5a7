package com.kj.box.bean;

/**
 * Message from a web page's JS bridge (or built by the app, type 10000 = open the link in
 * message); posted on EventBus and handled by UriActions.
 */
public class WebJsData {

    /**
     * Page-sent and app-built messages share this field; 10000 means message holds a link.
     */
    private int type;
    private String message;

    /**
     * The empty constructor lets a message be built first and filled through the setters.
     */
    public WebJsData() {
    }

    public WebJsData(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
