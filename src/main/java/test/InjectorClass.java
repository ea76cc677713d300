package test;

/**
 * Overloads share the method name Test passes to MatrixClassVisitor.
 */
class InjectorClass {
    public void onDestroy() {
        System.out.print("hhh");
    }

    public void onDestroy(String orgi){}
    public void onDestroy(Object orgi){}
    public void onDestroy(int orgi){}

}
