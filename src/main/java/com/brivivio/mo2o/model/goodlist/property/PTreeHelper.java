/*
 * Turns colour groups into one extra attribute group and appends it to the given attribute groups.
 */
package com.brivivio.mo2o.model.goodlist.property;

import java.util.ArrayList;
import java.util.List;

public class PTreeHelper {
	public static List<GoodPropertyList> mergeColorAndAttr(List<ColorPropertyList> colorPropertyLists, List<GoodPropertyList> goodPropertyLists)
	{
		// colorPropertyLists must not be null; when it is empty, goodPropertyLists is returned
		// untouched.
		if(!colorPropertyLists.isEmpty())
		{
			GoodPropertyList goodPropertyList = new GoodPropertyList();
			List<GoodProperty> goodProperties = new ArrayList<GoodProperty>();
			GoodProperty goodProperty = null;
			for(ColorPropertyList colorPropertyList : colorPropertyLists)
			{
				goodProperty = new GoodProperty();
				goodProperty.setAttr_id(colorPropertyList.getId());
				// "-1" as the type name, like the group id "-1" below, tags these entries as
				// colours rather than ordinary attributes.
				goodProperty.setAttr_name("-1");
				goodProperty.setAttr_value(colorPropertyList.getPropertyName());
				goodProperties.add(goodProperty);
			}
			goodPropertyList.setId("-1");
			goodPropertyList.setPropertyName("颜色");
			goodPropertyList.setGoodPropertyArray(goodProperties);
			// Mutates and returns the caller's list, which must accept add. For example, colour
			// groups with ids "3" and "5" append one group with id "-1", named 颜色, holding two
			// options whose attr_id values are "3" and "5".
			goodPropertyLists.add(goodPropertyList);
		}
		return goodPropertyLists;
	}
}
