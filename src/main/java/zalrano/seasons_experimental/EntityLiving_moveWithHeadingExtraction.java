/*
 * Optional experimental hook, configured by the boolean "expand". When "expand" is missing or not
 * a boolean, the current value, false unless set earlier, is written back into the JSON. Only when
 * it is true does registerCommon register EntryHook on EntityLivingBase.moveEntityWithHeading. The
 * hook hands the hook helper to the expansion implementation and returns null, so whether later
 * hooks or the original body run is left to that method.
 */
package zalrano.seasons_experimental;

import zalrano.partial.CallData;
import zalrano.partial.CallWrapper;
import zalrano.partial.HookListenerHelper;
import zalrano.seasons.pml.RegistrationAbstraction;
import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonObject;
import zalrano.util.com.google.gson.JsonPrimitive;

public class EntityLiving_moveWithHeadingExtraction extends SeasonsExperimental
{
	private boolean expandMethod = false;
	public EntityLiving_moveWithHeadingExtraction()
	{
		super("EntityLiving_moveWithHeadingExtraction");
	}
	@Override
	protected void config(JsonObject json)
	{
		boolean flag =false;
		if(json.has("expand"))
		{
			JsonElement expand = json.get("expand");
			if(expand.isJsonPrimitive())
			{
				JsonPrimitive expandPrim = expand.getAsJsonPrimitive();
				if(expandPrim.isBoolean())
				{
					expandMethod = expandPrim.getAsBoolean();
					flag=true;
				}
			}
		}
		// Non-boolean or missing values leave expandMethod unchanged and overwrite the property.
		if(!flag)
		{
			json.addProperty("expand", expandMethod);
		}
	}
	@Override
	protected void registerCommon(RegistrationAbstraction abstraction)
	{
		if(expandMethod)
		{
			abstraction.register(new EntryHook());
		}
	}
	public static class EntryHook extends CallWrapper<Void>
	{
		public EntryHook()
		{
			super(
					new CallData.CallDataFactory().
						setClass("net.minecraft.entity.EntityLivingBase").
						setMethodName("moveEntityWithHeading").
					create()
				);
		}
		@Override
		protected Void call2(HookListenerHelper<Void> hooks) throws Throwable
		{
			EntityLiving_moveWithHeadingExpansion_implementation.moveEntityWithHeading(hooks);
			return null;
		}
		
	}
}
