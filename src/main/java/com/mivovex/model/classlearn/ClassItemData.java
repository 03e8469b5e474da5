/*
 * A response wrapper that holds a single ClassItems object in its data field.
 */
package com.mivovex.model.classlearn;

import com.mivovex.model.basic_entity.BaseEntity;

public class ClassItemData extends BaseEntity {

    private ClassItems data;

    public ClassItems getData() {
        return data;
    }

    public void setData(ClassItems data) {
        this.data = data;
    }
}
