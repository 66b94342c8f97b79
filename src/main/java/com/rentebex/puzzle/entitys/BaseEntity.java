/*
 * Common response envelope: the shared request helper sends any code other than 1 to the failure
 * path with msg, and each caller parses data for its own request.
 */
package com.rentebex.puzzle.entitys;

import com.google.gson.JsonElement;

/**
 * 服务器通用返回，code 为 1 表示成功，data 按接口解析
 */
public class BaseEntity {
    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
