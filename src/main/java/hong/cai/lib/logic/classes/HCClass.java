package hong.cai.lib.logic.classes;

/**
 * 公共获取网络数据的 Class父类
 */
public class HCClass {
}
