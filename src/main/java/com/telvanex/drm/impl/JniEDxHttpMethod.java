/*
 * Lists the only two HTTP methods the agent accepts.
 */
package com.telvanex.drm.impl;

enum JniEDxHttpMethod {
    DX_HTTP_METHOD_GET, DX_HTTP_METHOD_POST;
}
