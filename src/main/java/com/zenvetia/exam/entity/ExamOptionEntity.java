/*
 * Models one option of a choice question: its sequence, letter title, content, a correct marker
 * and two UI state flags. It is filled from JSON by parseJsonArray and parseJsonObject, passed
 * between Android components as a Parcelable, and toggled through the ChoiceQuestionInterface
 * methods checked and isChecked.
 */
package com.zenvetia.exam.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvetia.exam.ui.newExamlibrary.ChoiceQuestionInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamOptionEntity implements Parcelable, ChoiceQuestionInterface {

    public int sequence;/*选项序号*/
    public String optionTitle;/*选项ABC*/
    public String optionContent;/*选项内容*/
    public int correct;/*是否是答案*/
    public boolean optionChecked; /*是否已经选中*/
    /**
     * Defaults to true; JSON parsing never sets it, so it changes only through code that assigns
     * it or through a parcel round trip.
     */
    public boolean optionEnable = true;/*选项是否可点击*/

    public ExamOptionEntity(){

    }

    /**
     * Reads fields in the same order writeToParcel writes them, with each of the two booleans
     * stored as one byte, where any nonzero value means true.
     */
    protected ExamOptionEntity(Parcel in){
        sequence = in.readInt();
        optionTitle = in.readString();
        optionContent = in.readString();
        correct = in.readInt();
        optionChecked = in.readByte() != 0;
        optionEnable = in.readByte() != 0;
    }

    public static final Creator<ExamOptionEntity> CREATOR = new Creator<ExamOptionEntity>(){
        @Override
        public ExamOptionEntity createFromParcel(Parcel in){
            return new ExamOptionEntity(in);
        }

        @Override
        public ExamOptionEntity[] newArray(int size){
            return new ExamOptionEntity[size];
        }
    };

    public static List<ExamOptionEntity> parseJsonArray(JSONArray jsonArray){
        List<ExamOptionEntity> entityList = new ArrayList<>();
        if(jsonArray != null){
            int count = jsonArray.length();
            if(count >= 1){
                for(int i = 0;i < count; i++){
                    // optJSONObject gives null for an element that is not an object, and
                    // parseJsonObject turns that into a default option, so the list length always
                    // equals the array length.
                    entityList.add(parseJsonObject(jsonArray.optJSONObject(i)));
                }
            }
        }
        return entityList;
    }

    public static ExamOptionEntity parseJsonObject(JSONObject jsonObject){
        // Only sequence, title, content and correct come from JSON; optionChecked stays false and
        // optionEnable stays true.
        ExamOptionEntity entity = new ExamOptionEntity();
        if (jsonObject != null) {
            entity.sequence = jsonObject.optInt("sequence");
            entity.optionTitle = jsonObject.optString("optionTitle");
            entity.optionContent = jsonObject.optString("optionContent");
            entity.correct = jsonObject.optInt("correct");
            return entity;
        }
        return entity;
    }


    @Override
    public void checked(boolean checked){
        optionChecked = checked;
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public boolean isChecked(){
        return optionChecked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(sequence);
        dest.writeString(optionTitle);
        dest.writeString(optionContent);
        dest.writeInt(correct);
        dest.writeByte((byte) (optionChecked ? 1 : 0));
        dest.writeByte((byte) (optionEnable ? 1 : 0));
    }

}
