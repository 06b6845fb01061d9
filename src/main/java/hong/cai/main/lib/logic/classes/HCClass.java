package hong.cai.main.lib.logic.classes;

/**
 * 类的基类，所有的Class均从此类继承
 * */
public class HCClass {

}
