// Stand-in for the API object a type-5 TaggedHandler is made with; TaggedHandler only needs the type.
package binder;

public class ApiClient {
}
