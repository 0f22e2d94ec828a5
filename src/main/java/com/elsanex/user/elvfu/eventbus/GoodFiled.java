package com.elsanex.user.elvfu.eventbus;

/**
 * 擅长领域已保存: type "goodField" and the number of fields picked.
 */
public class GoodFiled {

    private final String type;
    private final int count;

    public GoodFiled(String type, int count) {
        this.type = type;
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
