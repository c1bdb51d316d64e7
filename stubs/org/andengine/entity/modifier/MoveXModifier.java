package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Stand-in for AndEngine's MoveXModifier: takes the entity's x position from one value to another. */
public class MoveXModifier extends SingleValueSpanEntityModifier {
	public MoveXModifier(final float pDuration, final float pFrom, final float pTo) {
		super(pDuration, pFrom, pTo, null, null);
	}

	public MoveXModifier(final float pDuration, final float pFrom, final float pTo, final IEaseFunction pEaseFunction) {
		super(pDuration, pFrom, pTo, null, pEaseFunction);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
		pItem.setX(pValue);
	}
}
