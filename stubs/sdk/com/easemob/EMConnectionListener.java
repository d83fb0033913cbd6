// Stands in for the Easemob chat SDK (com.easemob): a connection listener; the in-memory chat
// store in com.easemob.chat has no connection to report on.
package com.easemob;

public interface EMConnectionListener {
}
