/*
 * One picker entry holding id, pid and name. It implements IPickerViewData so that the picker
 * library takes the entry's display text from getPickerViewText.
 */
package com.elsanex.user.elvfu.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One entry of the two-wheel category picker: id, parent pid and name.
 */
public class PickerCityBean implements IPickerViewData {

    private String id;
    private String pid;
    private String name;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getPid() {
        return pid;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    // 选择器显示的文字
    @Override
    public String getPickerViewText() {
        // Returns the name unchanged, with no fallback text when name is null.
        return name;
    }
}
