/*
 * Builds a forest from a flat list by reading the id, parent id and children fields through
 * reflection, so any bean type works without an interface. convert makes one pass that indexes
 * each entity by id and attaches it to an already-seen parent, parking children that appear before
 * their parent. A second pass attaches the parked ones and fails on any whose parent never
 * appeared. Entities are changed in place, since their children lists are filled, and only the
 * roots are returned; the JSON variants run convert and then serialise the roots.
 */
package org.melnovia.core.tree;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.util.ReflectionUtils;
import org.melnovia.core.bean.JSONHelper;
import org.melnovia.core.string.StringHelper;
import org.melnovia.execption.MelnoviaTreeException;

/**
 * 树型辅助
 *
 */
public class TreeHelper {

    /**
     * A parent id of "0", or an empty one, marks a root.
     */
    private static final String DEFAULT_PARENT_ID="0";

    private static final String DEFAULT_ID_FIELD_NAME="id";

    private static final String DEFAULT_PARENT_ID_FIELD_NAME="pid";

    private static final String DEFAULT_CHILDREN_FIELD_NAME="children";


    /**
     * 取默认值将列表转为树型
     * @param origList
     * @param <T>
     * @return
     */
    public static <T> List<T> convert(List<T> origList){
        return convert(origList, DEFAULT_ID_FIELD_NAME,DEFAULT_PARENT_ID_FIELD_NAME,DEFAULT_CHILDREN_FIELD_NAME);
    }

    /**
     * 将列表转为树型
     * @param origList
     * @param idFieldName 主键字段
     * @param parentIdFieldName 父字段名
     * @param childrenFieldName 子字段名
     * @param <T>
     * @return
     */
    public static <T> List<T> convert(List<T> origList, String idFieldName, String parentIdFieldName, String childrenFieldName){
        Map<String,T> idMaps = new HashMap<>(16);
        List<T> tempList = new ArrayList<>();
        List<T> result = new ArrayList<>();
        for (T entity : origList) {
            // Ids are compared as strings, so a Long 5 and the String "5" match; a null field
            // becomes "" rather than "null".
            String id = Objects.toString(getFieldValue(entity, idFieldName),"");
            String parentId = Objects.toString(getFieldValue(entity, parentIdFieldName),"");

            if (StringHelper.isEmpty(id)) {
                throw new MelnoviaTreeException("存在id为空的资料");
            }
            // A duplicate id replaces the earlier entry, so children processed after that attach
            // to the later entity.
            idMaps.put(id,entity);
            if (DEFAULT_PARENT_ID.equals(parentId) || StringHelper.isEmpty(parentId)) {
                result.add(entity);
            }else {
                T parentEntity = idMaps.get(parentId);
                if (parentEntity == null) {
                    // Example: for [child(id 2, pid 1), parent(id 1, pid 0)], the child is parked
                    // here and attached in the second loop.
                    tempList.add(entity);
                }else {
                    setChildrenValue(childrenFieldName, entity, parentEntity);
                }
            }
        }
        for (T entity : tempList) {
            String parentId = Objects.toString(getFieldValue(entity, parentIdFieldName),"");
            // idMaps is complete now, so a miss means the parent id matches no entity at all.
            T parentEntity = idMaps.get(parentId);
            if (parentEntity == null) {
                throw new MelnoviaTreeException("存在孤立的子节点");
            }else {
                setChildrenValue(childrenFieldName, entity, parentEntity);
            }
        }
        return result;
    }

    /**
     * 设置子属性
     * @param childrenFieldName
     * @param entity
     * @param parentEntity
     * @param <T>
     */
    private static <T> void setChildrenValue(String childrenFieldName, T entity, T parentEntity) {
        // If the parent's children field already holds a list, the child is appended to it, so
        // children present before convert are kept; the field must hold a List, or the cast fails.
        Object children = getFieldValue(parentEntity, childrenFieldName);
        if (children == null) {
            List<T> childrenList = new ArrayList<>();
            childrenList.add(entity);
            setFieldValue(parentEntity,childrenFieldName,childrenList);
        }else {
            List<T> childrenReal=(List<T>) children;
            childrenReal.add(entity);
        }
    }

    /**
     * 获取字段的值
     * @param entity
     * @param fieldName
     * @return
     */
    private static <T> Object getFieldValue(T entity,String fieldName){
        // findField walks up the superclass chain, so a field declared on a base class is found;
        // an unknown name fails fast with MelnoviaTreeException.
        Field field = ReflectionUtils.findField(entity.getClass(),fieldName);
        if (field == null) {
            throw new MelnoviaTreeException(String.format("字段名称[%s]不存在",fieldName));
        }
        // The accessible flag is restored after the read, leaving the Field as it was found.
        boolean accessible = field.isAccessible();
        field.setAccessible(true);
        Object result = ReflectionUtils.getField(field, entity);
        field.setAccessible(accessible);
        return result;
    }

    /**
     * 设置字段的值
     * @param entity
     * @param fieldName
     * @param value
     * @param <T>
     */
    private static <T> void setFieldValue(T entity,String fieldName,Object value){
        Field field = ReflectionUtils.findField(entity.getClass(),fieldName);
        if (field == null) {
            throw new MelnoviaTreeException(String.format("字段名称[%s]不存在",fieldName));
        }
        boolean accessible = field.isAccessible();
        field.setAccessible(true);
        ReflectionUtils.setField(field, entity, value);
        field.setAccessible(accessible);
    }

    /**
     * 取默认值将列表转为树型的json
     * @param origList
     * @param <T>
     * @return
     */
    public static <T> String convert2JSON(List<T> origList){
        List<T> list = convert(origList, DEFAULT_ID_FIELD_NAME, DEFAULT_PARENT_ID_FIELD_NAME, DEFAULT_CHILDREN_FIELD_NAME);
        return JSONHelper.toJSONString(list);
    }

    /**
     * 将列表转为树型的json
     * @param origList
     * @param idFieldName 主键字段
     * @param parentIdFieldName 父字段
     * @param childrenFieldName 子字段
     * @param <T>
     * @return
     */
    public static <T> String convert2JSON(List<T> origList, String idFieldName, String parentIdFieldName, String childrenFieldName){
        List<T> list = convert(origList, idFieldName, parentIdFieldName, childrenFieldName);
        return JSONHelper.toJSONString(list);
    }
}
