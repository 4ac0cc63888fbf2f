package com.umeng.comm.ui.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  标记某个方法需要运行时权限。
 */
 @Retention(RetentionPolicy.RUNTIME)
 @Target(ElementType.METHOD)
 public @interface  AfterPermissionGranted{
     /**
      * Permission request code.
      *
       可将自己定义的一个整型常量与之关联。
      */
     int value();
 }
