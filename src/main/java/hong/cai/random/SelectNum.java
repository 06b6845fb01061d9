/*
 * Contract for generators: getNumbers returns a set of picked numbers and getNumber a single one.
 */
package hong.cai.random;

import java.util.Set;

/**
 * 定义选择号码接口，用于传递号码生成器的参数（选中的几注号码）
 * 
 * @Description
 * 
 */
public interface SelectNum {

	public Set<Integer> getNumbers();

	public int getNumber();
}
