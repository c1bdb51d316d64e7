package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Stand-in for AndEngine's ScaleModifier: takes the entity's scale from one value to another. */
public class ScaleModifier extends SingleValueSpanEntityModifier {
	public ScaleModifier(final float pDuration, final float pFrom, final float pTo) {
		super(pDuration, pFrom, pTo, null, null);
	}

	public ScaleModifier(final float pDuration, final float pFrom, final float pTo, final IEaseFunction pEaseFunction) {
		super(pDuration, pFrom, pTo, null, pEaseFunction);
	}

	public ScaleModifier(final float pDuration, final float pFrom, final float pTo, final IEntityModifierListener pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFrom, pTo, pModifierListener, pEaseFunction);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
		pItem.setScale(pValue);
	}
}
