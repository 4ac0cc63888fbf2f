// Stand-in for the Huawei HMS SDK: com.huawei.hms.api.Api (an API a client is built with).
package com.huawei.hms.api;

public class Api {
    public Api(String name) {
    }
}
