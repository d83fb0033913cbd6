/*
 * Empty request class with no fields, so any serialized form of it carries no data.
 */
package com.midenix.peanut.model.request;

public class EstablishUserInfoOneRequest {
}
