/*
 * Enumerates the two request methods, GET and POST.
 */
package com.syvetor.android.raben.tnt;

public enum RequestMethod
{
    GET,
    POST
}
