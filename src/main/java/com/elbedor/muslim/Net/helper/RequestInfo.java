package com.elbedor.muslim.Net.helper;

/**
 * Request information
 */
public class RequestInfo extends Object {
}
