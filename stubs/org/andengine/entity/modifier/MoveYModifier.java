package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Stand-in for AndEngine's MoveYModifier: takes the entity's y position from one value to another. */
public class MoveYModifier extends SingleValueSpanEntityModifier {
	public MoveYModifier(final float pDuration, final float pFrom, final float pTo, final IEaseFunction pEaseFunction) {
		super(pDuration, pFrom, pTo, null, pEaseFunction);
	}

	public MoveYModifier(final float pDuration, final float pFrom, final float pTo, final IEntityModifierListener pModifierListener) {
		super(pDuration, pFrom, pTo, pModifierListener, null);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
		pItem.setY(pValue);
	}
}
