package com.dradenor.yike.mvp.plugin.assist;

/**
 * The assistant teacher's online notice as a chat message that the room makes itself (code 83210,
 * the new chat form): its text, and that it was made on this device rather than sent.
 */
public final class MockAssistMessage {
    private String sendContent;
    private final boolean local;

    public MockAssistMessage(String sendContent, boolean local) {
        this.sendContent = sendContent;
        this.local = local;
    }

    public String getSendContent() {
        return sendContent;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }
}
