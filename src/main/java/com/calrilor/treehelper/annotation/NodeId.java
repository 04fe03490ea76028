package com.calrilor.treehelper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/***************************************************************************
 *
 * 类名: NodeId
 *
 * 功能: 树型列表注解 - 当前节点ID
 *
 ***************************************************************************/

@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface NodeId {

}
