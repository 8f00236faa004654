package zalrano.util.multijson;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import zalrano.util.com.google.gson.JsonElement;
import zalrano.util.com.google.gson.JsonNull;
import zalrano.util.com.google.gson.JsonPrimitive;
import zalrano.util.misc.RandomUtility;

public class MultiJsonPrimitive_Number extends MultiJsonPrimitive<Number,MultiJsonPrimitive_Number> {
	/**
	 * Matched by exact class, so subclasses of these types are refused. Values read from json go
	 * through _setData as BigDecimal.
	 */
	private static final List<Class> acceptableClasses = Arrays.asList(Integer.class,Long.class,Short.class,Byte.class,Float.class,Double.class,BigInteger.class,BigDecimal.class);
	/**returns the data as a BigInteger, rounding significant digits in such a
	 * way that, on average, the result will be the same as the real value
	 */
	public BigInteger getBigInteger_weightedRounding(){
		// Throws NullPointerException when no data is set.
		Number n = super.getCurrentData();
		Class c = n.getClass();
		if(c==BigInteger.class) return (BigInteger)n;
		else if(c==BigDecimal.class){
			// The magnitude is rounded and the sign restored afterward. For -2.3: magnitude 2.3,
			// whole part 2, fraction 0.3, result -2 or -3.
			BigDecimal bd = (BigDecimal)n;
			int sign = bd.signum();
			bd=bd.abs();
			BigInteger bi = bd.toBigInteger();
			BigDecimal fraction = bd.subtract(new BigDecimal(bi));
			if(RandomUtility.randomSuccess(BigDecimal.ONE, fraction)){
				bi=bi.add(BigInteger.ONE);
			}
			if(sign==-1) bi=bi.negate();
			return bi;
		}else if(c==Double.class||c==Float.class){
			double f = n.doubleValue();
			int sign = f<0?-1:1;
			f*=sign;
			// The cast saturates at Long.MAX_VALUE for huge magnitudes, and NaN becomes 0.
			long base = (long) f;
			double decimal = f - base;
			if(RandomUtility.randomSuccess(1.0,decimal)){
				base++;
			}
			return BigInteger.valueOf(base*sign);
		}else return BigInteger.valueOf(n.longValue());
	}
	public BigDecimal getBigDecimal(){
		Number n = super.getCurrentData();
		Class c = n.getClass();
		if(c==BigDecimal.class) return (BigDecimal)n;
		else if(c==BigInteger.class) return new BigDecimal((BigInteger)n);
		else{
			// new BigDecimal(double) keeps the exact binary value, so 0.1 yields a long expansion
			// rather than 0.1.
			return new BigDecimal(n.doubleValue());
		}
	}
	/**returns the data as a smallish integer (not as large as BigInteger), rounding significant digits in such a
	 * way that, on average, the result will be the same as the real value
	 */
	public int getSmallInteger_weightedRounding(){
		Number n = super.getCurrentData();
		Class c = n.getClass();
		// intValue keeps only the low 32 bits of large values.
		if(c==BigInteger.class) return n.intValue();
		else if(c==BigDecimal.class){
			BigDecimal bd = (BigDecimal)n;
			int sign = bd.signum();
			bd=bd.abs();
			BigInteger bi = bd.toBigInteger();
			BigDecimal fraction = bd.subtract(new BigDecimal(bi));
			if(RandomUtility.randomSuccess(BigDecimal.ONE, fraction)){
				bi=bi.add(BigInteger.ONE);
			}
			if(sign==-1) bi=bi.negate();
			return bi.intValue();
		}else if(c==Double.class||c==Float.class){
			double f = n.doubleValue();
			int sign = f<0?-1:1;
			f*=sign;
			long base = (long) f;
			double decimal = f - base;
			if(RandomUtility.randomSuccess(1.0,decimal)){
				base++;
			}
			// Keeps only the low 32 bits of the long.
			return (int)(base*sign);
		}else return n.intValue();
	}
	/**returns the data as a small integer (not as large as BigInteger), rounding significant digits in such a
	 * way that, on average, the result will be the same as the real value
	 */
	public byte getTinyInteger_weightedRounding(){
		Number n = super.getCurrentData();
		Class c = n.getClass();
		// byteValue keeps the low 8 bits; 300 gives 44.
		if(c==BigInteger.class) return n.byteValue();
		else if(c==BigDecimal.class){
			BigDecimal bd = (BigDecimal)n;
			int sign = bd.signum();
			bd=bd.abs();
			BigInteger bi = bd.toBigInteger();
			BigDecimal fraction = bd.subtract(new BigDecimal(bi));
			if(RandomUtility.randomSuccess(BigDecimal.ONE, fraction)){
				bi=bi.add(BigInteger.ONE);
			}
			if(sign==-1) bi=bi.negate();
			return bi.byteValue();
		}else if(c==Double.class||c==Float.class){
			double f = n.doubleValue();
			int sign = f<0?-1:1;
			f*=sign;
			long base = (long) f;
			double decimal = f - base;
			if(RandomUtility.randomSuccess(1.0,decimal)){
				base++;
			}
			return (byte)(base*sign);
		}else return n.byteValue();
	}
	public boolean hasDecimal(){
		Number n = super.getCurrentData();
		Class c = n.getClass();
		return c==Float.class||c==Double.class||c==BigDecimal.class;
	}
	public boolean isWholeNumber(){
		Number n = super.getCurrentData();
		Class c = n.getClass();
		if(c==BigDecimal.class){
			BigDecimal bd = (BigDecimal)n;
			// Zero is checked separately because stripTrailingZeros on zero may keep a positive
			// scale on older Java.
			return bd.signum()==0||bd.stripTrailingZeros().scale()<=0;
		}else if(c==Float.class||c==Double.class){
			double v = n.doubleValue();
			// NaN compares false here.
			return v==(long)v;
		}
		return true;//a smaller data-type that actually has whole-numbers internally
	}
	@Override
	public MultiJsonPrimitive_Number setData(Number data){
		// A null argument throws NullPointerException.
		Class t = data.getClass();
		if(acceptableClasses.contains(t)){
			return super.setData(data);
		}else{
			throw new IllegalArgumentException();
		}
	}

	@Override
	protected void _readNextCompositeJson(JsonElement json, Object version,
			boolean keepJson){
		if(json.isJsonPrimitive()){
			JsonPrimitive prim = json.getAsJsonPrimitive();
			if(prim.isNumber()){
				// Read as a BigDecimal, one of the accepted classes, so fractions keep their decimals.
				this._setData(prim.getAsBigDecimal());
			}
		}
	}

	@Override
	protected JsonElement makeJson(Number data){
		return data==null?JsonNull.INSTANCE:new JsonPrimitive(data);
	}
	
	@Override
	protected JsonElement getBaseJson(SaveFormEnum form){
		return JsonNull.INSTANCE;
	}
}
