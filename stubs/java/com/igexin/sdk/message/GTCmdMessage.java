package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK (com.igexin.sdk), a push service no registry here serves: the receipt of a command, which the stand-in never sends.
 */
public class GTCmdMessage {
}
