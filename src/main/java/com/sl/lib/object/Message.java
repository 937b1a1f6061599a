/*
 * Pairs an int tag identifying the sender or kind of message with an optional payload, which stays
 * null when the one-argument constructor is used.
 */
package com.sl.lib.object;

public class Message {

    private int who;
    private Object object;

    public Message(int who) {
        this.who = who;
    }

    public Message(int who, Object object) {
        this.who = who;
        this.object = object;
    }

    public int getWho() {
        return who;
    }

    public void setWho(int who) {
        this.who = who;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
