/*
 * ORMLite entity for one row of TABLE_NAME_UNIONCONFIG. It holds a channel and a segment, both NOT
 * NULL, and three optional strings named number1 to number3. It shares its simple name with the
 * adstrack GaeaGameUnionConfig, which holds the OAuth constants, so code using both must refer to
 * one by its full name. The accessors store values unchanged.
 */
package com.welbetec.gaeagame.base.android.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TABLE_NAME_UNIONCONFIG")
public class GaeaGameUnionConfig {

    /**
     * Assigned by ORMLite when the row is inserted and written back into the object.
     */
    @DatabaseField(generatedId = true)
    private int _id ;

    @DatabaseField(canBeNull = false, dataType = DataType.STRING, columnName = "channel")
    private String channel; // 渠道id，,

    /**
     * Required; it is written through setSegment, whose parameter is named type.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.STRING, columnName = "segment")
    private String segment;

    /**
     * number1 to number3 carry no canBeNull flag, so a null field is stored as NULL in the
     * database.
     */
    @DatabaseField( dataType = DataType.STRING, columnName = "number1")
    private String number1;

    @DatabaseField( dataType = DataType.STRING, columnName = "number2")
    private String number2;

    @DatabaseField( dataType = DataType.STRING, columnName = "number3")
    private String number3;

    public String getChannel() {
        return channel;
    }

    public int getId() {
        return _id;
    }

    public String getNumber1(){
        return number1;
    }

    public String getNumber2() {
        return number2;
    }

    public String getNumber3() {
        return number3;
    }

    public String getSegment() {
        return segment;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setId(int _id) {
        this._id = _id;
    }

    public void setNumber1(String aNumber1){this.number1 = aNumber1;}

    public void setNumber2(String number2) {
        this.number2 = number2;
    }

    public void setNumber3(String number3) {
        this.number3 = number3;
    }

    /**
     * Despite its parameter name, this sets segment and leaves no other field touched.
     */
    public void setSegment(String type) {
        this.segment = type;
    }


}
