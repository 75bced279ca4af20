/*
 * Looks up Android resource IDs by name at run time. Most methods call Resources.getIdentifier for
 * one resource type in the app's own package; that call returns 0 when no resource matches. The
 * attr and styleable lookups use getResourceId instead, which uses reflection on a generated R
 * class. It tries the app package first, then fixed library package names. A null result tells the
 * caller to try the next package or return a default.
 */
package com.welbetec.gaeagame.base.android.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class GaeaGameRhelperUtil {


    /**
     * Like the other getIdentifier wrappers, this searches only context.getPackageName() and
     * returns 0 for an unknown name.
     */
    public static int getAnimResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    public static int getArrayResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "array", context.getPackageName());
    }

    /**
     * Tries three R classes in order: the app's, then com.welbetec.gaeagame.base, then
     * com.welbetec.gaeagame.login. The first match wins. It returns 0 if all three miss or if an
     * exception is thrown, such as a failed cast.
     */
    public static int getAttrResIDByName(Context context, String name) {
        try {
            Object idOBj = getResourceId(context, name, "attr", null);
            if (null == idOBj) {
                idOBj = getResourceId(context, name, "attr", "com.welbetec.gaeagame.base");

                if(null == idOBj){
                    idOBj = getResourceId(context, name, "attr", "com.welbetec.gaeagame.login");
                }
            }
            if(null != idOBj){
                Integer id = (Integer) idOBj;
                return id;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }

        return 0;
    }

    public static int getBoolResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "bool", context.getPackageName());
    }

    public static int getColorResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static int getDimenResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
    }

    public static int getDrawableResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getIdResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getIntegerResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "integer", context.getPackageName());
    }

    public static int getLayoutResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getRawResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    /**
     * Loads <package>.R by reflection and finds its public nested class whose simple name equals
     * the resource type, such as attr or styleable. It then returns the value of the public field
     * named name; get(null) works because R fields are static. Any reflection failure, including a
     * missing R class, is logged and returns null like a miss.
     */
    private static Object getResourceId(Context mContext, String name, String methodName, String packgeName) {

        String packgeNamePre = mContext.getPackageName() + ".R";

        // A non-null packgeName replaces the app's package, which lets callers search a library's
        // R class.
        if (packgeName != null) packgeNamePre = packgeName + ".R";

        System.out.println("packgeName: " + packgeNamePre);
        try {
            Class<?> clazz = Class.forName(packgeNamePre);

            Class<?>[] classes = clazz.getClasses();

            for (Class<?> cls : classes) {

                String simpleName = cls.getSimpleName();
                //相找相对应的内部类
                if (simpleName.equals(methodName)) {
                    //获取该内部类的所有属性
                    Field[] fields = cls.getFields();
                    //遍历所有的属性
                    for (Field field : fields) {
                        //获取名字
                        String fieldName = field.getName();
                        //比较该属性名字是否等于传过来的名字
                        if (fieldName.equals(name)) {
                            System.out.println("fieldName ====> " + fieldName);
                            //如果相等直接返回该属性。
                            return field.get(null);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getStringResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getStyleIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }


    /**
     * Returns the int[] of a styleable entry, searching the app's R and then
     * com.welbetec.gaeagame's. It returns null if the name is missing. A name that holds a single
     * int fails the cast; the exception is caught and null is returned.
     */
    public static int[] getStyleableArray(Context context, String name) {
        try {
            Object idOBj = getResourceId(context, name, "styleable", null);
            if (null == idOBj) {
                idOBj = getResourceId(context, name, "styleable", "com.welbetec.gaeagame");
            }

            if (null != idOBj) {
                int[] id = (int[]) idOBj;

                return id;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads a styleable entry that holds a single int, such as the index of one attribute within
     * its styleable array. An int[] entry fails the Integer cast and the method returns 0.
     */
    public static int getStyleableResIDByName(Context context, String name) {
        try {
            Object idOBj = getResourceId(context, name, "styleable", null);
            if (null == idOBj) {
                idOBj = getResourceId(context, name, "styleable", "com.welbetec.gaeagame");
            }

            if (null != idOBj) {
                Integer id = (Integer) idOBj;
                System.out.println(name + " ResourceId ====> " + id);
                return id;
            } else {
                System.out.println(name + " ResourceId is null ");
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }

        return 0;
    }


}
