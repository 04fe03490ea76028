/*
 * Plain holder for one region entry, kept as five strings: farther_name, local_name, parentId,
 * region_grade and region_id, each with a getter and a setter. None of the fields is checked or
 * converted, so region_grade and the ids stay as strings and any numeric use has to parse them. A
 * new instance starts with all five fields null until they are set.
 */
package com.brivivio.mo2o.model.adds;

public class ItemAdds {
    private String farther_name;
    private String local_name;
    private String parentId;
    private String region_grade;
    private String region_id;

    public String getFarther_name() {
        return farther_name;
    }

    public void setFarther_name(String farther_name) {
        this.farther_name = farther_name;
    }

    public String getLocal_name() {
        return local_name;
    }

    public void setLocal_name(String local_name) {
        this.local_name = local_name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getRegion_grade() {
        return region_grade;
    }

    public void setRegion_grade(String region_grade) {
        this.region_grade = region_grade;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }
}
