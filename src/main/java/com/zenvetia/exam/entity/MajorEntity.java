/*
 * Represents a major read from JSON: its major id, name, a chosen flag and a type string, plus a
 * nullable Long id that JSON parsing leaves null. The id can be set only through the five-argument
 * constructor, setId or the Parcel constructor. Instances travel between Android components as
 * Parcelables, so the Parcel constructor and writeToParcel must keep the same field order. The two
 * parseJSONArray overloads share parseJSONObject and differ only in whether each item's own type
 * is kept or replaced by the caller's value.
 */
package com.zenvetia.exam.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MajorEntity implements Parcelable{

    /**
     * Nullable. writeToParcel sends a presence byte before it so that a null id comes back as
     * null.
     */
    private Long id;

    private int majorId;

    private String majorName;

    private int hasChosen;

    private String type;

    /**
     * Returns an empty list, never null, for a null or empty array. Otherwise it returns one
     * entity per index, each keeping the type read from its own JSON item.
     */
    public static List<MajorEntity> parseJSONArray(JSONArray jsonArray){

        List<MajorEntity> data = new ArrayList<MajorEntity>();
        if(jsonArray == null || jsonArray.length() == 0){
            return data;
        }
        for(int i = 0; i < jsonArray.length(); i++){
            JSONObject jsonObj = jsonArray.optJSONObject(i);
            MajorEntity entity = MajorEntity.parseJSONObject(jsonObj);
            data.add(entity);
        }
        return data;

    }

    /**
     * Walks the array the same way as the one-argument overload, but overwrites every entity's
     * type with the given value after parsing. Example: passing "hot" for a two-item array yields
     * two entities whose getType() both return "hot", whatever their JSON type keys held.
     */
    public static List<MajorEntity> parseJSONArray(JSONArray jsonArray,String type){
        List<MajorEntity> data = new ArrayList<MajorEntity>();
        if(jsonArray == null || jsonArray.length() == 0){
            return data;
        }
        for(int i = 0; i < jsonArray.length(); i++){
            JSONObject jsonObj = jsonArray.optJSONObject(i);
            MajorEntity entity = MajorEntity.parseJSONObject(jsonObj);
            // Runs after parseJSONObject, so it replaces the parsed type. An element that is not
            // an object still yields an empty entity, and that entity receives the type as well.
            entity.setType(type);
            data.add(entity);
        }
        return data;
    }

    /**
     * A null object yields an entity with majorId 0, hasChosen 0 and null strings. With a real
     * object, missing int keys read as 0 and missing string keys read as an empty string.
     */
    private static MajorEntity parseJSONObject(JSONObject jsonObj){
        MajorEntity entity = new MajorEntity();
        if(jsonObj == null){
            return entity;
        }
        entity.setMajorId(jsonObj.optInt("majorId"));
        entity.setMajorName(jsonObj.optString("majorName"));
        entity.setHasChosen(jsonObj.optInt("hasChosen"));
        entity.setType(jsonObj.optString("type"));
        return entity;
    }

    public MajorEntity() {
    }

    public MajorEntity(Long id, int majorId, String majorName, int hasChosen, String type) {
        this.id = id;
        this.majorId = majorId;
        this.majorName = majorName;
        this.hasChosen = hasChosen;
        this.type = type;
    }

    protected MajorEntity(Parcel in) {
        // A zero flag byte means the writer had a null id, so no long follows it. Any other value
        // means a long was written right after the flag.
        id = in.readByte() == 0x00 ? null : in.readLong();
        majorId = in.readInt();
        majorName = in.readString();
        hasChosen = in.readInt();
        type = in.readString();
    }

    public static final Creator<MajorEntity> CREATOR = new Creator<MajorEntity>() {
        @Override
        public MajorEntity createFromParcel(Parcel in) {
            return new MajorEntity(in);
        }

        @Override
        public MajorEntity[] newArray(int size) {
            return new MajorEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getHasChosen() {
        return hasChosen;
    }

    public Long getId() {
        return id;
    }

    public int getMajorId() {
        return majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getType() {
        return type;
    }

    public void setHasChosen(int hasChosen) {
        this.hasChosen = hasChosen;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMajorId(int majorId) {
        this.majorId = majorId;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MajorEntity{" +
                "id=" + id +
                ", majorId=" + majorId +
                ", majorName='" + majorName + '\'' +
                ", hasChosen=" + hasChosen +
                ", type='" + type + '\'' +
                '}';
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag byte must come before the long so that the reading constructor knows whether a
        // long follows. The remaining fields are then written in the order the Parcel constructor
        // reads them.
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);
        }
        dest.writeInt(majorId);
        dest.writeString(majorName);
        dest.writeInt(hasChosen);
        dest.writeString(type);
    }
}
