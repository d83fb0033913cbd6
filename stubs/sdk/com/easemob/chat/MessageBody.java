// Stands in for the Easemob chat SDK (com.easemob.chat): the common type of a message's body.
package com.easemob.chat;

public abstract class MessageBody {
}
