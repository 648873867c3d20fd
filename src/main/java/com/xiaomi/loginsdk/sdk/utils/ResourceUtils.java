package com.xiaomi.loginsdk.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 按名称查询资源ID的工具类
 */
public class ResourceUtils {
	/**
	 * 获取字符串资源
	 * 
	 * @param context
	 * @param name
	 *            字符串名字
	 * @return
	 */
	public static String getString(Context context, String name) {
		// An unknown name gives id 0, and getString then throws Resources.NotFoundException
		// instead of returning null.
		int id = readString(context, name);
		return context.getResources().getString(id);
	}

	/**
	 * 读取string资源
	 * 
	 * @param context
	 * @param name
	 *            名称
	 * @return id
	 */
	public static int readString(Context context, String name) {
		// getIdentifier returns 0 when no resource of this name and type exists in the app's own
		// package.
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	/**
	 * 读取drawable资源
	 * 
	 * @param context
	 * @param name
	 * @return id
	 */
	public static int readDrawable(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * 读取id资源
	 * 
	 * @param context
	 * @param name
	 * @return id
	 */
	public static int readId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	/**
	 * 读取style资源
	 * 
	 * @param context
	 * @param name
	 * @return id
	 */
	public static int readStyle(Context context, String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}

	/**
	 * 读取layout资源
	 * 
	 * @param context
	 * @param name
	 * @return id
	 */
	public static int readLayout(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	/**
	 * 读取Dimen资源
	 *
	 * @param context
	 * @param name
	 * @return id
	 */
	public static int readDimen(Context context, String name) {
		return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
	}

	/**
	 * 读取dimen资源
	 * 
	 * @param context
	 * @param name
	 * @return id
	 */
	public static int readDimenId(Context context, String name) {
		return context.getResources().getIdentifier(name, "dimen",
				context.getPackageName());
	}

	/**
	 * 读取Color资源
	 *
	 * @param context
	 * @param name
	 * @return id
	 */
	public static int readColorId(Context context, String name) {
		return context.getResources().getIdentifier(name, "color",
				context.getPackageName());
	}

	/**
	 * 读取anim资源
	 *
	 * @param context
	 * @param name
	 * @return id
	 */
	public static int readAnim(Context context, String name) {
		return context.getResources().getIdentifier(name, "anim", context.getPackageName());
	}

	/**
	 * 读取style资源
	 * 
	 * @param context
	 * @param name
	 * @return
	 */
	public static int readStyleId(Context context, String name) {
		return context.getResources().getIdentifier(name, "style",
				context.getPackageName());
	}


	/**
	 * 获取styleable中的资源
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            styleable名字
	 * @return int类型数组
	 */
	public static int[] getStyleableIntArray(Context context, String name) {
		try {
			// The generated R class is looked up by the app's package name, so this finds nothing
			// if the resources live under a different package.
			Class<?> c = Class.forName(context.getPackageName() + ".R$styleable");
			Field[] fields = c.getFields();
			for (Field f : fields) {
				if (f.getName().equals(name)) {
					return (int[]) f.get(null);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// A missing class or field, or any reflection failure, ends up here with null.
		return null;
	}

	/**
	 * 获取Styleable内Field域id
	 * @param context 上下文
	 * @param name 名称
	 * @return id
	 */
	public static int getStyleableFieldId(Context context, String name) {
		// Stays 0 when the class or field is not found, the same value getIdentifier uses for "not
		// found".
		int id = 0;
		String className = context.getPackageName() + ".R";
		try {
			for (Class c : Class.forName(className).getClasses()) {
				if (c.getSimpleName().equals("styleable")) {
					for (Field f : c.getFields()) {
						if (f.getName().equals(name)) {
							id = (Integer) f.get(null);
							break;
						}
					}
					// Only the first nested class named styleable is searched.
					break;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return id;
	}
}
